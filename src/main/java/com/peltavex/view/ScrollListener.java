/*
 * Declares no methods; ScrollLayout only stores one via setScrollListener().
 */
package com.peltavex.view;

public interface ScrollListener
{
}
