/*
 * Keeps the current and best score in memory and saves every submitted score to libGDX Preferences
 * as a "#"-joined string. The best score is rebuilt from that string when the singleton is first
 * created.
 */
package com.pelsaza.stupidbirdfly.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class ScoreStore {

    private static ScoreStore instance;
    private Preferences prefs;

    /**
     * SOUND & MUSIC preference.
     */
    public boolean soundOn = true;
    public boolean musicOn = true;

    /**
     * Level.
     */
    private int level;


    /**
     * Setup the data.
     */
    private ScoreStore() {
        level = 1;
        currentScore = 0;
        prefs = Gdx.app.getPreferences("flappy_bird");
        loadScores();
    }

    public static ScoreStore getInstance() {
        if (instance == null) {
            instance = new ScoreStore();
        }
        return instance;
    }

    private int currentScore = 0;
    private int bestScore;

    public static void resetCurrentScore() {
        if (instance != null) {
            instance.currentScore = 0;
        }
    }

    /**
     * Raises bestScore to a higher current score in memory only; submitScore has already appended
     * that score to the saved list.
     */
    public int getBestScore() {
        if (bestScore < currentScore) {
            bestScore = currentScore;
        }
        return bestScore;
    }

    /**
     * Reads the "#"-separated score history and keeps its highest entry.
     */
    public void loadScores() {
        String data = prefs.getString("score_list", null);
        // With no saved list, bestScore stays 0 and level stays at the 1 set by the constructor.
        if (data != null) {
            Gdx.app.log("DataCenter", data);
            int max = -1;
            // With a stored value of "#12#7", split gives "", "12" and "7". The empty entry counts
            // as 0, so bestScore becomes 12. A non-numeric entry makes parseInt throw
            // NumberFormatException.
            String[] scores = data.split("#");
            for (int i = 0; i < scores.length; i++) {
                int score;
                if (scores[i] != null && scores[i].trim().length() > 0){
                    score = Integer.parseInt(scores[i].trim());
                }else{
                    score = 0;
                }
                if(max < score){
                    max = score;
                }
            }
            bestScore = max;
            level = prefs.getInteger("level", 1);
        }
    }

    public void submitScore(int score) {
        currentScore = score;
        appendScoreToList();
    }

    public void appendScoreToList() {

        String data = prefs.getString("score_list", "");
        prefs.putString("score_list", data + "#" + currentScore);
        prefs.flush();
    }
}
