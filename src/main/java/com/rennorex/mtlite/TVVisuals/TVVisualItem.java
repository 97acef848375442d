/*
 * Bean for one selectable TV visual: a name, a resource name, paths to a coloured and a blurred
 * image, and a selection flag. Fields are public and also reachable through getters and setters
 * that read and write them directly with no checks.
 */
package com.rennorex.mtlite.TVVisuals;

public class TVVisualItem {

    public String name;
    public String ResourceName;
    public String coloredImagePath;
    public String blurrImagePath;
    /**
     * Starts false; isSelected and setSelected are the accessors for this flag.
     */
    public boolean IsSelected=false;

    public String getBlurrImagePath() {
        return blurrImagePath;
    }

    public void setBlurrImagePath(String blurrImagePath) {
        this.blurrImagePath = blurrImagePath;
    }

    public String getColoredImagePath() {
        return coloredImagePath;
    }

    public void setColoredImagePath(String coloredImagePath) {
        this.coloredImagePath = coloredImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
