/*
 * Describes one kind of tracking device as a set of strings, a visibility flag and a list of
 * feature strings, filled in by TrackingDeviceTypeAdapter when JSON is read. Every setter returns
 * this, so calls can be chained, as in new TrackingDeviceType().setName(n).setVisible(true). It
 * implements Serializable so instances can be written with Java serialization, for example into an
 * Intent extra.
 */
package com.zenmebex.base_model.config;

import java.io.Serializable;
import java.util.List;

public class TrackingDeviceType implements Serializable
{
    private String name;
    /**
     * When the adapter fills this field, it holds either the last path segment of an http or https
     * URL or a name ending in .png.
     */
    private String pictureName;
    private boolean visible;
    private String buyLink;
    private String instruction;
    private String localNames;
    private String typeId;
    private String factoryId;
    /**
     * Stored by reference: setFeatures keeps the caller's list and getFeatures returns that same
     * list, so changes made through either one show here. Serialization works only if the list
     * itself is Serializable, as the adapter's ArrayList is.
     */
    private List<String> features;
    private String advServiceUUIDs;

    public String getName ()
    {
        return name;
    }

    public TrackingDeviceType setName (String name)
    {
        this.name = name;
        return this;
    }

    public String getPictureName ()
    {
        return pictureName;
    }

    public TrackingDeviceType setPictureName (String pictureName)
    {
        this.pictureName = pictureName;
        return this;
    }

    public boolean isVisible ()
    {
        return visible;
    }

    public TrackingDeviceType setVisible (boolean visible)
    {
        this.visible = visible;
        return this;
    }

    public String getBuyLink ()
    {
        return buyLink;
    }

    public TrackingDeviceType setBuyLink (String buyLink)
    {
        this.buyLink = buyLink;
        return this;
    }

    public String getInstruction ()
    {
        return instruction;
    }

    public TrackingDeviceType setInstruction (String instruction)
    {
        this.instruction = instruction;
        return this;
    }

    public String getLocalNames ()
    {
        return localNames;
    }

    public TrackingDeviceType setLocalNames (String localNames)
    {
        this.localNames = localNames;
        return this;
    }

    public String getTypeId ()
    {
        return typeId;
    }

    public TrackingDeviceType setTypeId (String typeId)
    {
        this.typeId = typeId;
        return this;
    }

    public String getFactoryId ()
    {
        return factoryId;
    }

    public TrackingDeviceType setFactoryId (String factoryId)
    {
        this.factoryId = factoryId;
        return this;
    }

    public List<String> getFeatures ()
    {
        return features;
    }

    public TrackingDeviceType setFeatures (List<String> features)
    {
        this.features = features;
        return this;
    }

    public String getAdvServiceUUIDs ()
    {
        return advServiceUUIDs;
    }

    public TrackingDeviceType setAdvServiceUUIDs (String advServiceUUIDs)
    {
        this.advServiceUUIDs = advServiceUUIDs;
        return this;
    }
}
