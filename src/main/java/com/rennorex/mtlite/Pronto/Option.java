/*
 * Holds one selectable option (index, display text, type and an optional video path), set by two
 * constructors into public fields.
 */
package com.rennorex.mtlite.Pronto;

public class Option {
    public int Index;
    public String Text;
    public String OptionType ;
    public String Imagesource;
    public String MvPath;
    public String PicturePath;


    public Option(int index, String text,String Optiontype,String MvPath){
        this.Index = index;
        this.Text = text;
       this.OptionType = Optiontype;
       this.MvPath = MvPath;


    }

    /**
     * Leaves MvPath and PicturePath null.
     */
    public Option(int index, String text,String Optiontype) {

        this.Index = index;
        this.Text = text;
        this.OptionType = Optiontype;
    }

    public String getImagesource(){
        // Built from Index on each call, so index 3 yields ../Images/3.png.
        return "../Images/"+this.Index+".png";
    }
}
