/*
 * Callback that hands one integer count to its implementer.
 */
package com.peltavex.listener;

public abstract interface ReviewCountListener
{
  void getNeedReviewCount(int count);
}
