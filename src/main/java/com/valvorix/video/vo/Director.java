/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.valvorix.video.vo;

public class Director {
}
