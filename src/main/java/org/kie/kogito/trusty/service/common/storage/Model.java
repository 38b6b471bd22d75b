/*
 * Maps one model to one row of the model table. Its definition is declared as a text column so
 * that long definitions are not cut to a default string length.
 */
package org.kie.kogito.trusty.service.common.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A stored model definition, identified by namespace + ":" + name. */
@Entity
@Table(name = "model")
public class Model {

    @Id
    public String id;
    public String name;
    public String namespace;
    @Column(columnDefinition = "text")
    public String definition;
}
