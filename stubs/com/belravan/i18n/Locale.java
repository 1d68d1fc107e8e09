// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.i18n;

public enum Locale { EN_US }
