/*
 * Declares an empty class with no fields or methods.
 */
package com.norsario.dtgramin.activity.bus;

public class Dummy {
}
