/*
 * An empty serializable type whose only member is a no-argument constructor.
 */
package com.renrolia.music.checkout.order;

import java.io.Serializable;

public class BaseOrderItem implements Serializable {


    public BaseOrderItem(){

    }
}
