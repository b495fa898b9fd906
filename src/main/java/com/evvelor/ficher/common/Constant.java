/*
 * Empty class with no constants, fields or methods declared.
 */
package com.evvelor.ficher.common;

public class Constant {
}
