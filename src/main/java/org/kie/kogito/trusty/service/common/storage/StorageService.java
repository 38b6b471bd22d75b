package org.kie.kogito.trusty.service.common.storage;

import java.util.function.Function;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.hibernate.Session;

/** Runs storage work on the Hibernate session inside an explicit JTA transaction. */
@ApplicationScoped
public class StorageService {

    private final Session session;
    private final TransactionManager transactionManager;

    @Inject
    public StorageService(Session session, TransactionManager transactionManager) {
        this.session = session;
        this.transactionManager = transactionManager;
    }

    /** Begins a transaction, applies the work, commits; rolls back and rethrows on failure. */
    public <T> T inTransaction(Function<Session, T> work) {
        try {
            // Each call begins its own transaction on the single shared session.
            transactionManager.begin();
            try {
                T result = work.apply(session);
                transactionManager.commit();
                return result;
            } catch (Throwable e) {
                // A failed commit may already have ended the transaction. Calling rollback with
                // none would throw IllegalStateException and replace the original error.
                if (transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
                    transactionManager.rollback();
                }
                throw e;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
