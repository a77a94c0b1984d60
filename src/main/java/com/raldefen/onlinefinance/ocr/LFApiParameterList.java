/*
 * An ArrayList of LFApiParameter name/value pairs with lookups by name, created only through
 * create or createWith and extended fluently with with. Names are not kept unique: add appends
 * every pair, while remove, getValue and contains act on the first pair in list order whose name
 * equals the argument. removeContains deletes every pair whose name starts with the given prefix.
 */
package com.raldefen.onlinefinance.ocr;

import java.util.ArrayList;
import java.util.Iterator;

public class LFApiParameterList
        extends ArrayList<LFApiParameter>
{
    private static final long serialVersionUID = 3668948424416187047L;

    private LFApiParameterList() {}

    /**
     * Boxes the boolean returned by ArrayList.add into a Boolean.
     */
    public final Boolean add(String name, Object value)
            throws IllegalArgumentException
    {
        return Boolean.valueOf(add(new LFApiParameter(name, value)));
    }

    public final LFApiParameterList with(String name, Object value)
            throws IllegalArgumentException
    {
        add(name, value);
        return this;
    }

    /**
     * Breaks right after removing, so the loop never advances the iterator over the changed list,
     * and with duplicate names only the earliest pair goes.
     */
    public void remove(String name)
    {
        Iterator iterator = iterator();
        while (iterator.hasNext())
        {
            LFApiParameter parameter = (LFApiParameter)iterator.next();
            if (parameter.name.equals(name))
            {
                remove(parameter);
                break;
            }
        }
    }

    /**
     * Collects matches first and removes them in a second pass, so the list is not changed while
     * it is being iterated.
     */
    public void removeContains(String prefix)
    {
        ArrayList matches = new ArrayList();
        Iterator iterator = iterator();
        while (iterator.hasNext())
        {
            LFApiParameter parameter = (LFApiParameter)iterator.next();
            if (parameter.name.startsWith(prefix)) {
                matches.add(parameter);
            }
        }
        iterator = matches.iterator();
        while (iterator.hasNext())
        {
            LFApiParameter parameter = (LFApiParameter)iterator.next();
            remove(parameter);
        }
    }

    /**
     * Returns null both when no pair has the name and when the first matching pair holds a null
     * value.
     */
    public Object getValue(String name)
    {
        Iterator iterator = iterator();
        while (iterator.hasNext())
        {
            LFApiParameter parameter = (LFApiParameter)iterator.next();
            if (parameter.name.equals(name)) {
                return parameter.value;
            }
        }
        return null;
    }

    public static final LFApiParameterList create()
    {
        return new LFApiParameterList();
    }

    public static final LFApiParameterList createWith(String name, Object value)
            throws IllegalArgumentException
    {
        return new LFApiParameterList().with(name, value);
    }

    /**
     * Matches by exact name equality, like getValue, not by the value of the pair.
     */
    public final boolean contains(String name)
    {
        Iterator iterator = iterator();
        while (iterator.hasNext())
        {
            LFApiParameter parameter = (LFApiParameter)iterator.next();
            if (parameter.name.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
