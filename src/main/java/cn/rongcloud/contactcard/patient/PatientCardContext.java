/*
 * Process-wide holder for the two patient-card listeners, so code that has no reference to the
 * extension module can still reach them. One lazily created instance is shared by all callers, and
 * each setter returns it so calls can be chained.
 */
package cn.rongcloud.contactcard.patient;

/**
 * 将监听器交给上下文，传递出去
 */
public class PatientCardContext {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile PatientCardContext contactCardContext;

    private IPatientCardClickListener iPatientCardClickListener;

    private IPatientInfoSendListener iPatientInfoSendListener;


    private PatientCardContext() {}

    public static PatientCardContext getInstance() {
        // The first null check avoids locking once the instance exists; the second, inside the
        // class lock, makes two racing threads create only one instance.
        if (contactCardContext == null) {
            synchronized (PatientCardContext.class) {
                if (contactCardContext == null) {
                    contactCardContext = new PatientCardContext();
                }
            }
        }
        return contactCardContext;
    }

    public IPatientCardClickListener getiPatientCardClickListener() {
        return iPatientCardClickListener;
    }

    /**
     * Plain unsynchronized store: the last value set wins, and null clears the listener.
     */
    public PatientCardContext setiPatientCardClickListener(IPatientCardClickListener iPatientCardClickListener) {
        this.iPatientCardClickListener = iPatientCardClickListener;
        return this;
    }

    public IPatientInfoSendListener getiPatientInfoSendListener() {
        return iPatientInfoSendListener;
    }

    public PatientCardContext setiPatientInfoSendListener(IPatientInfoSendListener iPatientInfoSendListener) {
        this.iPatientInfoSendListener = iPatientInfoSendListener;
        return this;
    }
}
