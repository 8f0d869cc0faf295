/*
 * Empty class whose annotation suppresses warnings that nothing references it.
 */
package com.jalneno.customerapp;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
