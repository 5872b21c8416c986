/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.apollographql.apollo.api.S3InputObjectInterface;
import com.apollographql.apollo.api.S3ObjectInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Complex objects through the served S3 client: upload before a mutation is sent, download on request. */
public class S3ObjectManagerImplementation implements S3ObjectManager {
  final AmazonS3Client s3Client;

  public S3ObjectManagerImplementation(AmazonS3Client s3Client) {
    this.s3Client = s3Client;
  }

  @Override
  public void upload(S3InputObjectInterface s3Object) {
    ObjectMetadata metadata = new ObjectMetadata();
    metadata.setContentType(s3Object.mimeType());
    s3Client.putObject(new PutObjectRequest(s3Object.bucket(), s3Object.key(), new File(s3Object.localUri()))
        .withMetadata(metadata));
  }

  @Override
  public void download(S3ObjectInterface s3Object, String filePath) throws Exception {
    File file = new File(filePath);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    S3Object object = s3Client.getObject(s3Object.bucket(), s3Object.key());
    try (InputStream in = object.getObjectContent(); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
  }
}
