/*
 * Checks that a PersonGroup row saved through the ORM can be removed with a raw SQL delete: the
 * table must start absent, is created, gets one saved entity, and loading that id after the delete
 * must return null.
 */
package br.com.allavio.api.querytoolsdroid.sql.test;

import br.com.allavio.api.droidunit.Assert;
import br.com.allavio.api.droidunit.TestBehaviorImpl;
import br.com.allavio.api.querytools.orm.ORMManager;
import br.com.allavio.api.querytools.tools.QueryToolsRepository;
import br.com.allavio.api.querytoolsdroid.sql.test.model.PersonGroup;

public class NativeQueryTestCase extends TestBehaviorImpl {
	
	public void testCountPersonGroup() throws Exception {
		final ORMManager<PersonGroup> orm = QueryToolsRepository.getORM(PersonGroup.class);
		PersonGroup personGroup = new PersonGroup();
		// Fails if a PersonGroup table already exists when the test starts.
		Assert.isFalse(orm.tableExists());
		orm.tableCreate();
		Assert.isTrue(orm.tableExists());
		// create a new group
		orm.setEntity(personGroup);
		// The raw delete below builds its SQL from this entity's id, read after this save.
		orm.save();
		// remove created group
		orm.executeNativeQuery("delete from PersonsGroups where id = " + personGroup.getId());
		// make sure it was removed
		personGroup = orm.load(personGroup.getId());
		Assert.isNull(personGroup);
	}
	
}
