package com.peltavex;

/**
 * No attribute ids are declared, so this class has no fields at all.
 */
public final class R$attr
{

    public R$attr()
    {
    }
}
