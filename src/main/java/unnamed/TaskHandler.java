/*
 * Task whose execute never returns normally; the constructor keeps only the host in its final
 * field.
 */
package unnamed;

public final class TaskHandler extends BaseTask {

    final TaskHost host;
    TaskCallback callback;

    public TaskHandler(TaskHost host, TaskCallback callback) {
        super();
        this.host = host;
    }

    @Override
    public Object execute(TaskInput input) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
