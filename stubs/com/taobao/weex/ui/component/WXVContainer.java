package com.taobao.weex.ui.component;

/** Stand-in for the Weex host's parent container of a component: a plain type here. */
public class WXVContainer {
}
