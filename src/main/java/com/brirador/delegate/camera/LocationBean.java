/*
 * A serializable holder for a place's name and address, project and function labels, and latitude
 * and longitude kept as strings. toString lists every field for logging.
 */
package com.brirador.delegate.camera;

import java.io.Serializable;

public class LocationBean implements Serializable {
    public String Name;
    public String Addr;
    public String projectName;
    public String functionName;
    public String latitude;
    public String longitude;

    @Override
    public String toString() {
        return "LocationBean{" +
                "Name='" + Name + '\'' +
                ", Addr='" + Addr + '\'' +
                ", projectName='" + projectName + '\'' +
                ", functionName='" + functionName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
