package br.com.allavio.api.maildroid.event;

/** MailDroidProcessListener
 * 
 * Interface to listen to MailDroid process events.
 */
public interface MailDroidProcessListener 
{		
	/** Called in case the process succeeds
	*/
	void onSuccess();
	
	/** Called in case the process fail
	 * 
	 * @param e The operation exception
	 */
	void onError(Exception e);	
	
	/** Called in case the process is canceled
	 * 
	 */
	void onCancel();
}
