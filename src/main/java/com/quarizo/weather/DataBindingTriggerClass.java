/*
 * Declares an empty public class with no members, so it holds no state and runs no code.
 */
package com.quarizo.weather;

public class DataBindingTriggerClass {
}
