package com.renrolia.music.utils;

import java.io.Serializable;

/**
 * Base of the models that carry a name and a description in several languages; each subclass says
 * which text is the one to show.
 */
public abstract class BaseNameDescModel implements Serializable {

    public abstract String getDefaultName();

    public abstract String getDefaultDesc();
}
