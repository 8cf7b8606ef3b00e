package com.peltavex;

public final class R {
}
