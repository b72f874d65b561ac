// Stand-in for the storage server's reference to a file: a path under the local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
  private final File file;

  StorageReference(File file) {
    this.file = file;
  }

  public StorageReference child(String path) {
    return new StorageReference(new File(file, path));
  }

  /** The file's bytes, or an exception when it is missing or larger than maxDownloadSizeBytes. */
  public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
    // Reads at once and returns a finished task, whereas Firebase downloads asynchronously.
    try {
      if (file.length() > maxDownloadSizeBytes) {
        throw new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes");
      }
      return Tasks.forResult(Files.readAllBytes(file.toPath()));
    } catch (IOException e) {
      return Tasks.forException(e);
    }
  }
}
