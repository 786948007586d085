package com.zalrafen.beniq.base.mvpimplementation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logic of one screen. The view is attached while the screen is in front and detached
 * otherwise; work that needs the view either runs only while it is attached
 * ({@link #executeIfAvailable}) or waits for the next attach ({@link #executeWhenAvailable}).
 */
public abstract class Presenter<V extends ViewController> {

    /**
     * Work on the attached view.
     */
    public interface Task<V> {
        void execute(V controller);
    }

    /**
     * Work run with the view when it attaches.
     */
    public interface OnAttachQueueTask<V> {
        void onAttach(V view, boolean isFirstAttach, boolean isRecreated);
    }

    private V view;
    private boolean attachedBefore;
    private final List<OnAttachQueueTask<? super V>> queuedTasks = new ArrayList<>();
    private final List<OnAttachQueueTask<? super V>> attachTasks = new ArrayList<>();

    /**
     * The attached view, or null while detached.
     */
    public V getView() {
        return view;
    }

    /**
     * Attaches the view; only the first attach of this presenter is a first attach.
     */
    public final void attach(V view, boolean isRecreated) {
        boolean isFirstAttach = !attachedBefore;
        attachedBefore = true;
        onAttach(view, isFirstAttach, isRecreated);
    }

    /**
     * Runs the tasks added with {@link #addTask} on every attach, then the queued ones once.
     */
    public void onAttach(V view, boolean isFirstAttach, boolean isRecreated) {
        this.view = view;
        for (OnAttachQueueTask<? super V> task : new ArrayList<>(attachTasks)) {
            task.onAttach(view, isFirstAttach, isRecreated);
        }
        List<OnAttachQueueTask<? super V>> tasks = new ArrayList<>(queuedTasks);
        queuedTasks.clear();
        for (OnAttachQueueTask<? super V> task : tasks) {
            task.onAttach(view, isFirstAttach, isRecreated);
        }
    }

    public void onDetach(V view) {
        this.view = null;
    }

    /**
     * Runs the task now if a view is attached; otherwise it is dropped.
     */
    public void executeIfAvailable(Task<? super V> task) {
        if (view != null) {
            task.execute(view);
        }
    }

    /**
     * Runs the task now if a view is attached; otherwise on the next attach.
     */
    public void executeWhenAvailable(OnAttachQueueTask<? super V> task) {
        if (view != null) {
            task.onAttach(view, false, false);
        } else {
            queuedTasks.add(task);
        }
    }

    /**
     * Adds a task that runs on every attach from now on.
     */
    public void addTask(OnAttachQueueTask<? super V> task) {
        attachTasks.add(task);
    }
}
