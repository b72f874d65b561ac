// Stand-in for the storage server: it serves the files of a local folder, named by the system
// property tips.storage.dir (by default the sample data in stubs/).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
  private final File root;

  private FirebaseStorage(File root) {
    this.root = root;
  }

  /**
   * Creates a new instance on each call, unlike Firebase's shared default instance.
   */
  public static FirebaseStorage getInstance() {
    return new FirebaseStorage(new File(System.getProperty("tips.storage.dir", "stubs")));
  }

  public StorageReference getReference() {
    return new StorageReference(root);
  }
}
