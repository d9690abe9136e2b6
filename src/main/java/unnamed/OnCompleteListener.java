/*
 * Callback interface that is invoked with a Task once that task has finished.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface OnCompleteListener<ResultT> {

    void onComplete(@NonNull Task<ResultT> task);
}
