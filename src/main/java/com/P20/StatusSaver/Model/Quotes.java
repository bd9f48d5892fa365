/*
 * Holds one quote text with an array of image resource ids and the id currently chosen from that
 * array, which the setter can later replace.
 */
package com.P20.StatusSaver.Model;

public class Quotes {

    String strQuotes;
    int[] imageList;
    int selectedQuateImage;

    public Quotes(String strQuotes, int[] imageList, int position) {
        this.strQuotes = strQuotes;
        this.imageList = imageList;
        // Position must be a valid index into imageList, or the constructor throws
        // ArrayIndexOutOfBoundsException; for example, position 2 of a three-element array picks
        // the last id.
        this.selectedQuateImage = imageList[position];
    }

    public int getSelectedQuateImage() {
        return selectedQuateImage;
    }

    public void setSelectedQuateImage(int selectedQuateImage) {
        this.selectedQuateImage = selectedQuateImage;
    }

    public String getStrQuotes() {
        return strQuotes;
    }

    public void setStrQuotes(String strQuotes) {
        this.strQuotes = strQuotes;
    }

    public int[] getImageList() {
        return imageList;
    }

    public void setImageList(int[] imageList) {
        this.imageList = imageList;
    }
}
