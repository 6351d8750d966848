package tasks;

/**
 * Stand-in for the Play Services task that FirebaseMessaging's token lookup returns: an already
 * finished task holding its result.
 */
public class ResultTask {

    /** Called with the task once it has finished. */
    public interface Listener {
        void onComplete(ResultTask task);
    }

    private final String result;

    public ResultTask(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /** Adds a completion listener; the task has already finished, so it runs at once. */
    public ResultTask addOnCompleteListener(Listener listener) {
        listener.onComplete(this);
        return this;
    }
}
