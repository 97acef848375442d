/*
 * Holds one quiz question's stored fields and builds its answer options on demand. The constructor
 * sets only RoundID; every other field is public and filled in by callers.
 * getMultipleCoicesOptions turns QuestionTypeID and the matching answer, media or picture field
 * into an option list.
 */
package com.rennorex.mtlite.Pronto;

import java.util.ArrayList;

public class Question {

    public Question(String roundID) {
       this.RoundID = roundID;
    }

    public String RoundID;
    public int QuestionID;
    public String QuestionText;
    public int QuestionTypeID;
    public String AnswerText;
    public Boolean MultipleChoice;
    public String MultipleChoiceAnswerOrder;
    public String WrongAnswerText1;
    public String WrongAnswerText2;
    public String WrongAnswerText3;
    public String PathToQuestionPicture;
    public int DifficultyID;
    public String ClipStartTime;
    public String ClipDuration;
    public String MTMediaItemID;
    public String MusicVideoQuestionTypeID;
    public int SubjectID;
    public String Name;
    public Boolean UserMade;
    public Boolean Used;
    public Boolean IsQuestionVisible;
    public Boolean IsQuestionAnswerVisible;
    public String ReleaseDate;
    public  int MTQuestionID;

    public ArrayList<Option> MultipleCoicesOptions;

    /**
     * Reuses one list and clears it on each call, so a list returned earlier is refilled by the
     * next call. Each type adds at most one option, numbered 1 and carrying AnswerText, and
     * unknown types return the list empty.
     */
    public ArrayList<Option> getMultipleCoicesOptions() {
        if (MultipleCoicesOptions==null){
            MultipleCoicesOptions=new ArrayList<>();
        }

        MultipleCoicesOptions.clear();
        switch (QuestionTypeID) {
            case 1:
                if (this.MultipleChoice) {
                    throw new NullPointerException();
                } else {
                    MultipleCoicesOptions.add(new Option(1, this.AnswerText,"sc"));
                }

                break;

            case 2:
                ///Music Video
                String[] wordsList = this.MTMediaItemID.split("\\."); // String array, each element is text between dots

                if (wordsList.length > 1 && wordsList[1].equals("wma") )
                {  ///Music
                    MultipleCoicesOptions.add(new Option(1, this.AnswerText,"mv",this.MTMediaItemID));}
                else{
                        //video
                    MultipleCoicesOptions.add(new Option(1, this.AnswerText,"mv",this.MTMediaItemID));
                }



                break;

            case 3:
                MultipleCoicesOptions.add(new Option(1, this.AnswerText, "pc", this.PathToQuestionPicture  ));
                break;
        }

        return MultipleCoicesOptions;
    }

}
