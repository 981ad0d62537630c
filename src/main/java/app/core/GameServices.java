package app.core;

// Bridge to the platform's leaderboards; each platform sets handler
public abstract class GameServices {
    public static GameServices handler;
    public static boolean leaderboardEnabled;
    public static boolean secondaryLeaderboardEnabled;

    public abstract boolean isSignedIn();

    public abstract void submitScore(int score);

    public abstract void submitSecondaryScore(int score);
}
