/*
 * Caches a row's label so ListAdapter skips repeat lookups.
 */
package com.peltavex.view;

import android.widget.TextView;

final class ViewHolder
{
    TextView label;
    private ListAdapter owner;

    ViewHolder(ListAdapter owner)
    {
        this.owner = owner;
    }
}
