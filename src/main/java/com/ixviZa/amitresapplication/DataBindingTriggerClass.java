/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.ixviZa.amitresapplication;

public class DataBindingTriggerClass {
}
