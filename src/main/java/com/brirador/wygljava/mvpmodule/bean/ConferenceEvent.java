/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

public class ConferenceEvent implements Serializable {

}
