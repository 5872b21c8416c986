/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.S3InputObjectInterface;
import com.apollographql.apollo.api.S3ObjectInterface;

public interface S3ObjectManager {
  void upload(S3InputObjectInterface s3Object) throws Exception;

  void download(S3ObjectInterface s3Object, String filePath) throws Exception;
}
