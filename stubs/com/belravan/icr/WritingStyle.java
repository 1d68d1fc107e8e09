// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.icr;

public enum WritingStyle { DEFAULT }
