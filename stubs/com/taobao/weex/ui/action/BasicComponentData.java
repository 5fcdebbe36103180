package com.taobao.weex.ui.action;

/** Stand-in for the Weex host's description of a component on the page: a plain type here. */
public class BasicComponentData {
}
