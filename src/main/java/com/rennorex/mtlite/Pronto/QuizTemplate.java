/*
 * Template record with id, name, linked quiz id and creation date, read and written through
 * getters and setters.
 */
package com.rennorex.mtlite.Pronto;

public class QuizTemplate {

    /**
     * Package-private fields, so classes in this package can also set them directly.
     */
    int id ;
    String quizTemplateName ;
    int ptQuizID ;
    String createdDate ;

    /**
     * Sets numbers to 0 and strings to empty, so getters return non-null values until a setter
     * stores null.
     */
    public QuizTemplate()
    {
        this.id = 0;
        this.quizTemplateName = "";
        this.ptQuizID = 0;
        this.createdDate = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuizTemplateName() {
        return quizTemplateName;
    }

    public void setQuizTemplateName(String quizTemplateName) {
        this.quizTemplateName = quizTemplateName;
    }

    public int getPtQuizID() {
        return ptQuizID;
    }

    public void setPtQuizID(int ptQuizID) {
        this.ptQuizID = ptQuizID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
