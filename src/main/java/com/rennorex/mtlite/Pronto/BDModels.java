/*
 * Groups the quiz data model as nested classes of one serializable holder: quiz, round, question,
 * option, clue, answer, subject and topic records. PTQuizTemplate, PTRound and PTQuestion bundle
 * the basic records with their lists, and every such field starts as a new empty object or list,
 * so callers can add to them without null checks. Every nested class except QuestionOptions is an
 * inner class, so building one needs an enclosing BDModels instance; QuestionOptions is static and
 * carries a comparator for ordering options.
 */
package com.rennorex.mtlite.Pronto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings("All")
public class BDModels implements Serializable{

    public class QuizRounds {

        public int ID;
        public int QuizID;
        public String RoundID;
        public String RoundName;
        /**
         * Active here and in the other records is a boxed Boolean, so an unset value is null
         * rather than false.
         */
        public Boolean Active;

    }
    public class QuizMaster {

        public int ID;
        public String QuizTitle;
        public String StartTime;
        public String EndTime;
        public Boolean Active;
        public int QuizState;

    }
    public class RoundMaster {

        public int RoundID;
        public String RoundName;
        public int RoundType = 1;
        public Boolean Active;
        public int ContentType = 1;

    }
    public class RoundTypeMaster {
        public int ID;
        public String RoundType;
        public Boolean Active;

    }
    public class RoundContentType{
        public int RoundID;
        public String ContentType;
        public Boolean Active;

    }
    /**
     * Bundles a round's basic info with its filter rules and its questions; RoundBasicInfo starts
     * as a RoundMaster whose RoundType and ContentType are 1.
     */
    public class PTRound{

        public  RoundMaster RoundBasicInfo = new RoundMaster();
        public ArrayList<RoundQuestionsAndRules> RoundQuestionsAndRules = new ArrayList<>();
        public ArrayList<QuestionMaster> RoundQuestions = new ArrayList<>();
        public String Test ="Nikhil";
    }
    /**
     * Pairs a quiz's basic info with its round list; QTbasicInfo starts as a fresh QuizMaster, so
     * its Active is null and QuizState 0 until set.
     */
    public class PTQuizTemplate{

        public  QuizMaster QTbasicInfo = new QuizMaster();
        public ArrayList<QuizRounds> QTRounds = new ArrayList<>();
        private String _test = "Nikhil";
        public String Test = "Nikhil";
    }


    /**
     * Gathers all parts of one question: basic info, resources, subject and topic links, options,
     * clues and accepted answers, plus its play state.
     */
    public class PTQuestion {
        public QuestionMaster QuestionBasicInfo = new QuestionMaster();
        public QuestionResources QuestionResources = new QuestionResources();
        public ArrayList<QuestioninSubjectTopic> QuestionSubjects = new ArrayList<>();
        public ArrayList<QuestionOptions> QuestionOptions = new ArrayList<>();
        public ArrayList<QuestionOptions> temp_QuestionOpt = new ArrayList<>();
        public ArrayList<QuestionClues> QuestionClues = new ArrayList<>();
        public ArrayList<QuestionAnswers> QuestionAnswers = new ArrayList<>();
        public boolean IsQuestionPlayed;
        /**
         * Starts at QuestionNotShown; this state and the IsQuestionPlayed flag above are separate
         * fields and nothing here keeps them in step.
         */
        public  MyEnums.QuestionState QuestionState_2 = MyEnums.QuestionState.QuestionNotShown;

        public  boolean isQuestionPlayed() {
            return IsQuestionPlayed;
        }

        public void setQuestionPlayed(boolean questionPlayed) {
            IsQuestionPlayed = questionPlayed;
        }

    }
    /**
     * Name is an int here, not a string as in the other records.
     */
    public class Difficulty{
        public int DifficultyID;
        public int Name;
        /**
         * Nested inside Difficulty, so creating one needs a Difficulty instance, which in turn
         * needs a BDModels.
         */
        public class FilterOptions {
            public int ID;
            public String FilterName;
            public Boolean Active;

        }

    }
    public class InputTypeMaster {
        public int ITID;
        public String InputType;
        public Boolean Active;
    }
    public class InputTypeLayoutOptions {
        public int ID;
        public int InputTypeID;
        public String Layout;
        public Boolean Active;


    }
    public class QuestionTypeDisplayName {
        public int DisplayNameID;
        public int QuestionTypeID;
        public int InputtypeID;
        public String DisplayName;
        public Boolean Active;

    }
    public class QuestrionTypeMaster{
        public int QTID;
        public String QuestionType;
        public Boolean Active;


    }
    /**
     * QuestionType and DifficultyLevel default to 1; ValidFrom and ValidTo are kept as strings,
     * not parsed dates.
     */
    public class QuestionMaster {
        public int PTQuestionID;
        public int QuestionID;
        public String QuestionText;
        public int QuestionType = 1;
        public int DifficultyLevel = 1;
        public String Explanation;
        public String Source;
        public Boolean Active;
        public String ValidFrom;
        public String ValidTo;

    }
    public class ResourceTypeMaster{

        public int ID;
        public int ResourceType;


    }
    public class QuestionResources{

        public int ID;
        public int QuestionID;
        public int ResourceType;
        public int StartPosition;
        public int EndPosition;
        public String Resources;
        public String Caption;

    }
    public class SubjectMaste{

        public String SubjectID;
        public String SubjectName;
        public Boolean Active;
    }
    public class TopicMaster{
        public int TopicID;
        public String TopicName;
        public Boolean Active;

    }
    public class TopicInSubjects{
        public int SubjectID;
        public int TopicID;
        public int ID;
        public Boolean Active;
    }

    public class QuestioninSubjectTopic{
        public int QuestionID;
        public int SubjectID;
        public int TopicID;
        public int ID;
        public Boolean Active;
    }

    /**
     * Static nested class, so options can be created and sorted without a BDModels instance.
     */
    public static class QuestionOptions {
        public int ID;
        public int QuestionID;
        public String OptionText;
        public String OptionResource;
        public int ResourceType;
        public Boolean IsCorrect;
        public int correctposition;
        public int viewposition;
        /**
         * Orders options by correctposition, lowest first; for positions 2 and 5 compare returns a
         * negative number, so the option at 2 sorts first. Integer.compare avoids the overflow
         * that subtracting far-apart values could cause.
         */
        public static Comparator<QuestionOptions> Compare_By_CorrectPosition = new Comparator<QuestionOptions>() {
            public int compare(QuestionOptions s1, QuestionOptions s2) {
                return Integer.compare(s1.correctposition, s2.correctposition);
            }
        };
    }
    public class QuestionClues{
        public int ID;
        public int QuestionID;
        public int DisplayOrder;
        public String ClueText;

    }
    /**
     * Holds an option link plus pattern and text fields for an accepted answer; AnswerBase is a
     * boxed Boolean and may be null.
     */
    public class QuestionAnswers{

        public int ID;
        public int QuestionID;
        public Boolean AnswerBase;
        public int OptionID;
        public String PossCorrectAnsPattern;
        public String PossCorrectAnsText;

    }
    /**
     * One filter rule for a round, stored as an ID with display name for both the filter and its
     * value, plus a question serial number.
     */
    public class RoundQuestionsAndRules {

        public int ID;
        public int RoundID;
        public int FilterID;
        public String FilterName;
        public int FilterValue;
        public String FilterValueName;
        public int QuestionSRNumber;


    }
}
