// Stand-in for the com.necer calendar library: why the selected date changed.
package com.necer.enumeration;

public enum DateChangeBehavior { INITIALIZE, CLICK, PAGE }
