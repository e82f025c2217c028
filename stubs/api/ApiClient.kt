// Stand-in for the meeting SDK's REST client of the meeting service; the recording controllers only hold it.
package api

class ApiClient
