/*
 * Plain mutable holder for the left, top, right and bottom edges of a rectangle, read and written
 * through public fields.
 */
package com.alleno.ntsy_hospital.widget.pagerslidingtabstrip;

public class TabBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
