package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.xul.Parameters;
import com.obroren.efcm.framework.xul.WindowFeatures;
import com.obroren.efcm.framework.xul.dialog.IDialog;
import com.obroren.efcm.framework.xul.dialog.XulDialogController;
import com.obroren.efcm.util.scheduler.SchedulerTask;
import com.obroren.efcm.util.scheduler.Schedulerv3;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Runs a task in the scheduler and drives an AdvancedProgressDialog from the progress events
 * reported for one origin key.
 */
public class AdvancedProgressDialogController extends XulDialogController {

   private static final DebugTag _TAG = DebugTag.createDebugTag("ProgressDialog");

   // The progress origin key of the thing we are running
   private long _progressOriginKey;

   /**
    * Lock the controller waits on until the progress origin has been set.
    */
   private Object _progressOriginLock = new Object();
   private boolean _progressOriginSet = false;
   /**
    * Set once the task has finished.
    */
   private boolean _isTaskComplete = false;

   public AdvancedProgressDialogController(IDialog dialog) {
      super(dialog);

      // The action is registered under "ok.action", which is the name the dialog's OK button
      // resolves to.
      putAction("ok.action", new OKAction());
   }

   public void initializeView(Parameters params, WindowFeatures windowFeatures) {

      // Grab our progress origin parameter
      Long progressOriginLong = null;

      if (progressOriginLong == null || progressOriginLong <= 0) {
         Debug.printStackTrace(Debug.ERROR, _TAG, "Found a missing or negative progress key");
      }
      _progressOriginKey = progressOriginLong;

      // Extract the title from the window features
      final String title = windowFeatures.getTitle();
      /*
       * What do we run?
       */
      final Runnable runnable = null;

      /*
       * Close button should be active once task is done.
       */
      ((AdvancedProgressDialog) this.getView()).setCloseButtonState(false);

      Boolean isResizable = null;

      // Convert our resizable setting
      if (isResizable != null) {
         ((AdvancedProgressDialog) this.getView()).setResizable(isResizable);
      }

      // Location
      if (windowFeatures.getLocation() != null) {
         ((AdvancedProgressDialog) this.getView()).setLocation(windowFeatures.getLocation());
      }

      Dimension minSize = null;
      if (minSize != null) {
         ((AdvancedProgressDialog) this.getView()).setMinimumSize(minSize);
      }

      Dimension maxSize = null;
      if (maxSize != null) {
         ((AdvancedProgressDialog) this.getView()).setMaximumSize(maxSize);
      }

      // Run the task in the scheduler through this wrapper
      SchedulerTask wrapperRunnable = new SchedulerTask() {
         public void run() {
            try {
               if (runnable != null) {
                  runnable.run();
                  // Schedule a task to handle the "timeout" done.
                  _callTaskFinishedInTimer(title);
               }
            } catch (Exception e) {
               // If the task throws, the delayed finish is still scheduled so the dialog can
               // finish.
               Debug.printStackTrace(Debug.CRITICAL, _TAG, "Exception while running the task :", e);
               _callTaskFinishedInTimer(title);
            }
         }

         @Override
         public String getName() {
            return title;
         }
      };

      // Register ourselves as a listener

      IProgressListener progressListener = new _ProgressListener();
      // The listener is registered before the job is scheduled, so the origin and the first
      // updates cannot arrive before anyone is listening.
      ProgressManager.setProgressListener(progressListener, _progressOriginKey);

      // Schedule our job
      Schedulerv3.getInstance().schedule(wrapperRunnable, 50);

      // Block until the progress origin has been set
      synchronized (_progressOriginLock) {
         // The loop re-checks the flag after every wake-up. It only proceeds once the view has its
         // origin and therefore its labels, since updates touch those labels.
         while (!_progressOriginSet) {
            try {
               Debug.println(Debug.INFO, _TAG, "Holding up in AdvancedProgressDialogController waiting for progress origin");
               _progressOriginLock.wait();
            } catch (InterruptedException e) {
               Debug.printStackTrace(Debug.CRITICAL, _TAG, "Trouble waiting for progress origin", e);
            }
         }
      }

      Debug.println(Debug.INFO, _TAG, "Got our progress origin, exiting AdvancedProgressDialogController");
   }

   public void finalizeView() {
   }

   /**
    * Once the task is complete, it will clean up it's progress origin. Place Timer here so it
    * leave enough time for user to view the 'done' status.
    */
   private void _callTaskFinishedInTimer(String title) {
      // we will use title as the key
      final String taskTitle = title;

      // Wrap our action so that we run it in the scheduler on another thread
      SchedulerTask wrapperRunnable = new SchedulerTask() {
         public void run() {
            // If a completion update has already called _taskFinished, this check keeps the
            // delayed run from finishing a second time.
            if (!_isTaskComplete) {
               _taskFinished();
            }
         }

         @Override
         public String getName() {
            return taskTitle;
         }
      };
      // The 10 second delay leaves the final check marks visible before the dialog may close
      // itself.
      Schedulerv3.getInstance().schedule(wrapperRunnable, 10 * 1000); // 10 seconds
   }

   /**
    * One the task is complete, it will clean up it's progress origin:
    */
   private void _taskFinished() {
      // The listener is removed first so no further updates reach the view. After that the close
      // controls are enabled, and the dialog closes by itself only when no step reported an error,
      // leaving any errors on screen for the user.
      ProgressManager.removeProgressListener(_progressOriginKey);
      ((AdvancedProgressDialog) this.getView()).setCloseButtonState(true);
      this._isTaskComplete = true;
      boolean hasErrorMessage = ((AdvancedProgressDialog) this.getView()).hasErrorMessage();
      if (!hasErrorMessage) {
         this.getView().close();
      }
   }

   //
   // Action objects. They should be inner classes so they have easy access to
   // the enclosing class.
   //
   private class OKAction extends AbstractAction {
      public void actionPerformed(ActionEvent ae) {
         getView().close();
      }
   }

   private class _ProgressListener implements IProgressListener {

      public void setProgressOrigin(ProgressOrigin progressOrigin) {
         // Events for a different origin key are logged and never applied to this view.
         if (progressOrigin.getProgressOriginKey() != _progressOriginKey) {
            // Something wired, and wrong
            Debug.printStackTrace(Debug.ERROR, _TAG, "Something is wired wrong, we are expecting messages for key "
                  + _progressOriginKey + ", got message " + progressOrigin);
         } else {
            ((AdvancedProgressDialog) getView()).setProgressOrigin(progressOrigin);
            // The flag is checked by the waiter in initializeView, and notifyAll wakes it once the
            // view holds the origin.
            _progressOriginSet = true;
            synchronized (_progressOriginLock) {
               _progressOriginLock.notifyAll();
            }
         }
      }

      public void progressUpdate(ProgressUpdate progressUpdate) {
         if (progressUpdate.getProgressOriginKey() != _progressOriginKey) {
            // Something wired, and wrong
            Debug.printStackTrace(Debug.ERROR, _TAG, "Something is wired wrong, we are expecting messages for key "
                  + _progressOriginKey + ", got message " + progressUpdate);
         } else {
            ((AdvancedProgressDialog) getView()).progressUpdate(progressUpdate);
         }

         if (progressUpdate.isTaskComplete()) {
            _taskFinished();
         }
      }
   }
}
