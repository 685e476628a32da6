/*
 * Nested holders for Zendesk data: an authentication token, user info, and upload data that pairs
 * a token and attachment with a request made of a subject, description and comment. Outside code
 * can only read the fields with private setters. The user, the request and the request's parts
 * stay writable so callers can fill them in.
 */
package com.gartetro.keep.data.model.settings

class ZendeskEntity {

    class Authentication {

        var access_token: String? = null
            private set

        private var user_id: String? = null
    }

    class UploadData {

        class UploadRequest {

            /**
             * Comment body text plus a list of upload strings attached to the request.
             */
            class UploadComment {

                var body: String? = null
                var uploads: List<String>? = null

            }

            var comment: UploadComment? = null
            var description: String? = null
            var subject: String? = null
        }

        class AttachmentData {

            var content_url: String? = null
                private set
            private var file_name: String? = null

        }

        var token: String? = null
            private set

        var attachment: AttachmentData? = null
            private set

        var request: UploadRequest? = null
    }

    class ZendeskUserInfo {

        var email: String? = null
        var name: String? = null
        var sdk_guid: String? = null

    }

    var authentication: Authentication? = null
        private set

    var user: ZendeskUserInfo? = null

    var upload: UploadData? = null
        private set
}
