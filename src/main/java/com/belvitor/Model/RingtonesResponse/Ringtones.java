/*
 * Declares no fields or methods, so any JSON mapped into it is dropped.
 */
package com.belvitor.Model.RingtonesResponse;

public class Ringtones {

}
