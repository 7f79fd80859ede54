package com.jalsaza.universitystrategy.collegemajor;

public final class R {
}
