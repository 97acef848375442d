/*
 * Collects the enums for venue role, player state, asset type, question state, quiz state, player
 * requests, round state, quiz type and question type. Each constant carries an int code in a
 * private final field set by its constructor. The codes do not always equal ordinal(), since some
 * enums start at 1 or skip values, so the two must not be used in place of each other.
 */
package com.rennorex.mtlite.Pronto;

public class MyEnums {

    public enum VenuType{
        Master(1),
        Slave(2);
        private final int value;

        private VenuType(int value) {
            this.value = value;
        }
    }
    /**
     * Codes run 0 through 14 in declaration order, so here each code equals its ordinal().
     */
    public enum PlayerState{
        Waiting(0),
        DownloadiningResources(1),
        ResourceDownloaded(2),
        ReadyForRound(3),
        Answering(4),
        WaitingForQuestion(5),
        QuestionRecived(6),
        AnswerRecived(7),
        ShowingQuestion(8),
        WaitinForResults(9),
        BuzzerPressed(10),
        NotEligableForAnswer(11),
        BuzzerLocked(12),
        BuzzerUnlocked(13),
        QuestionImageReceived(14);
        private final int value;

        private PlayerState(int value) {
            this.value = value;
        }
    }
    public enum assetType{
        Text(1),
        Image(2);
        private final int value;

        private assetType(int value) {
            this.value = value;
        }
    }
    /**
     * Codes run 1 through 7, one more than ordinal(); PointsAwarded, the last, is 7.
     */
    public enum QuestionState{
        QuestionNotShown(1),
        QuestionShown(2),
        BuzzerUnlock(3),
        BuzzerLock(4),
        OptionShown(5),
        AnswerShown(6),
        PointsAwarded(7);
        private final int value;

        private QuestionState(int value) {
            this.value = value;
        }
    }


    /**
     * Codes 0 through 22 follow declaration order, from Undefiend at 0 to PlayingQuestion at 22.
     */
    public enum QuizState{
        Undefiend(0),
        Stopped(1),
        JoiningPlayers(2),
        RoundAboutToStart(3),
        SendingResources(4),
        WaitingForResponse(5),
        AboutToStart(6),
        ReceivingResponse(7),
        DeclaringAnswer(8),
        DeclaringWinner(9),
        Paused(10),
        RoundCompleted(11),
        Configuring(12),
        RoundAborted(13),
        Hosting(14),
        Hosted(15),
        Joining(16),
        Joined(17),
        RoundStarted(18),
        ReadyForRound(19),
        ReadyForQuestion(20),
        NotReadyForQuestion(21),
        PlayingQuestion(22);
        private final int value;
        private QuizState(int value) {
            this.value = value;
        }
    }

    /**
     * The first sixteen constants use -1 and 1 through 15, the remote ones 51 through 88, and
     * MtSpeedQuizTesting 100, leaving gaps between the groups. For example remoteshowquestion has
     * code 54 while its ordinal() is 19.
     */
    public enum PlayerRequestType{
        unknown(-1),
        join (1),
        joined(2),
        iamalive(3),
        died(4),
        waiting(5),
        resdownloadstarted(6),
        resdownloadcompleted(7),
        waitinforquestion(8),
        questionrecived(9),
        answerrecived(10),
        answering(11),
        buzzerpressed(12),
        buzzerlocked(13),
        buzzerunlocked(14),
        questionimagereceived(15),
        remoterequest(51),
        remoteviewrounds(52),
        remoteplayround(53),
        remoteshowquestion(54),
        remoteshowanswer(55),
        remotenextquestion(56),
        remotepreviousquestion(57),
        remoteendround(58),
        remotehostdied(59),
        remotegetplayers(60),
        remoteclosequizentries(61),
        remoteopenquizentries(62),
        remotehostdownloadcomplete(63),
        remoteremoveplayer(64),
        remotestartround(65),
        remotereplayquestion(66),
        remoterevealanswer(67),
        remoteabortround(68),
        remotefinishround(69),
        remotestartquizCountdown(70),
        remotepausequizCountdown(71),
        remoteunlockbuzzer(72),
        remoteshowwinner(73),
        remoteshowLeaderboard(74),
        remotehideLeaderboard(75),
        remotetimerSoundChecked(76),
        remotetimerSoundUnChecked(77),
        remotequestionAutoCalloutChecked(78),
        remotequestionAutoCalloutUnchecked(79),
        remoteshowCorrectAnswerChecked(80),
        remoteshowCorrectAnswerUnchecked(81),
        remotegetquiztemplate(82),
        remoteplayquiztemplate(83),
        remotegetpastquizsession(84),
        remotepastquizsessionplay(85),
        remoteclosesession(86),
        remoteremovesession(87),
        remotegetstate(88),
        MtSpeedQuizTesting(100);
        private final int value;
        private PlayerRequestType(int value){
            this.value = value;
        }
    }
    /**
     * Codes 0 through 5 in declaration order; Configuring at 4 comes after Completed at 3.
     */
    public enum RoundState{
        NotStarted(0),
        Started(1),
        InProgress(2),
        Completed(3),
        Configuring(4),
        Aborted(5);
        private final int value;
        private RoundState(int value){
            this.value = value;
        }
    }

    public enum QuizType{
        standalone(1),
        linked(2);
        private final int value;
        private QuizType(int value){
            this.value = value;
        }
    }
    /**
     * No constant has code 2: Letters is 0, Numbers 1, then MultipleChoice jumps to 3, so
     * MultipleChoice has ordinal() 2 but code 3.
     */
    public enum QuestionType{

        Letters(0),
        Numbers(1),
        MultipleChoice(3),
        Grid(4),
        FillintheBlank(5);
        private final int value;
        private QuestionType(int value){
            this.value = value;
        }

        }

    }
