/*
 * Pairs an int type code with a payload of any type for passing charge events.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeEvent<T> implements Serializable{

    public T value;

    public int type;

    public ChargeEvent(int type, T value){
        this.value = value;
        this.type = type;
    }
}
