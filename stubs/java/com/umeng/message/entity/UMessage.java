// Stand-in for the Umeng push SDK: a pushed message; a custom message carries its JSON in custom.
package com.umeng.message.entity;

public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
