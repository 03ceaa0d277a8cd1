package com.renrolia.music.fragments.helpsupport;

/**
 * Reply of sending a help message, JSON {success}.
 */
public class HelpSupportModel {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
