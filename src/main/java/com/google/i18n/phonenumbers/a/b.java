/*
 * Implements a_2 by regex-matching the number against pattern strings taken from a
 * PhoneNumberDesc.
 */
package com.google.i18n.phonenumbers.a;

import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.h;

import java.util.regex.Matcher;

public final class b
  implements a_2
{
  private final h a = new h(100);
  
  public static a_2 a()
  {
    return new b();
  }
  
  private b() {}
  
  @Override
  public boolean a(String number, Phonemetadata.PhoneNumberDesc numberDesc, boolean allowPrefixMatch)
  {
    Matcher matcher = this.a.a(numberDesc.getNationalNumberPattern()).matcher(number);
    // With pattern \d{3} and number "12345", matches() is false but lookingAt() is true, so the
    // result is true only when allowPrefixMatch is set.
    return (matcher.matches()) || ((allowPrefixMatch) && (matcher.lookingAt()));
  }
  
  @Override
  public boolean d(String number, Phonemetadata.PhoneNumberDesc numberDesc)
  {
    return this.a.a(numberDesc.getPossibleNumberPattern()).matcher(number).matches();
  }
}
