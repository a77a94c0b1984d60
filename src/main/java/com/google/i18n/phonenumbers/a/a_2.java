/*
 * Declares two tests of a number string against a PhoneNumberDesc, each giving a boolean.
 */
package com.google.i18n.phonenumbers.a;

import com.google.i18n.phonenumbers.Phonemetadata;

public abstract interface a_2
{
  public abstract boolean a(String number, Phonemetadata.PhoneNumberDesc numberDesc, boolean allowPrefixMatch);
  
  public abstract boolean d(String number, Phonemetadata.PhoneNumberDesc numberDesc);
}
